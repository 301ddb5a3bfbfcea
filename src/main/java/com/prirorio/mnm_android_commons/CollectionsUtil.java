package com.prirorio.mnm_android_commons;

import java.util.Collection;

public final class CollectionsUtil {

    private CollectionsUtil() {
    }

    /**
     * Purpose: true for a collection that is neither null nor empty
     */
    public static boolean checkIsValidCollection(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
