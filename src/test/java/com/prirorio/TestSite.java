package com.prirorio;

import java.nio.file.Path;
import java.nio.file.Paths;

import standin.StandInSite;

/**
 * The stand-in site on the test games, started once for the whole run: LotteryScraper.DOMAIN reads
 * lottery.domain only once, so every test class calls start() before the scraper is first used.
 */
public final class TestSite {

    private static StandInSite site;
    private static int port;

    private TestSite() {
    }

    public static synchronized void start() throws Exception {
        if (site == null) {
            site = new StandInSite(port, data());
            String address = site.start();
            port = Integer.parseInt(address.substring(address.lastIndexOf(':') + 1));
            System.setProperty("lottery.domain", address);
        }
    }

    /** Takes the site down until the next start(), which opens it again on the same port. */
    public static synchronized void stop() {
        site.stop();
        site = null;
    }

    private static Path data() throws Exception {
        return Paths.get(TestSite.class.getResource("/test-games.tsv").toURI());
    }
}
