#!/usr/bin/env bash
# The Android steps of the Maven build (run by antrun in generate-sources), with $1 = target dir:
# explodes each AAR that copy-dependencies left in $1/aars, puts its classes.jar into $1/classes,
# makes R (com.prirorio.lottery and every AAR's package) and the resources .ap_ with Debian's aapt,
# and writes the test_config.properties that Robolectric reads.
set -euo pipefail
target=$1
base=$(pwd)
rm -rf "$target/aar"
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/assets" "$target/test-classes/com/android/tools"

packages=""
resources=(-S "$base/src/main/res")
for aar in "$target"/aars/*.aar; do
    dir="$target/aar/$(basename "$aar" .aar)"
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    if [ -f "$dir/classes.jar" ]; then
        (cd "$target/classes" && jar xf "$dir/classes.jar")
    fi
    # aapt v1 does not know the <id name=.../> form that lifecycle and savedstate use.
    if [ -f "$dir/res/values/values.xml" ]; then
        sed -i 's/<id name=/<item type="id" name=/' "$dir/res/values/values.xml"
    fi
    if [ -d "$dir/res" ]; then
        resources+=(-S "$dir/res")
    fi
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done

aapt package -f -m --auto-add-overlay --custom-package com.prirorio.lottery \
    --extra-packages "${packages#:}" -M "$base/src/main/AndroidManifest.xml" "${resources[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$target/assets
android_custom_package=com.prirorio.lottery
EOF
