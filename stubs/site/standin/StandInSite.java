/*
 * Stand-in for the lottery's website (vtlottery.com), which these machines cannot reach: a small
 * HTTP server on 127.0.0.1 that renders, from a data file of games (stubs/site/games.tsv), the
 * pages that the scraper reads and the images that they link:
 *   /games/instant-tickets/outstanding-prizes  the listing, table#tblData with a row a game
 *   /games/instant-tickets/<number>            a game's page: image, overall odds, start date
 *   /images/<number>.png                       a game's image, one solid colour
 * The data file is read on every request, so a change to it shows on the next page.
 * Run: java stubs/site/standin/StandInSite.java [port] [data file]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import javax.imageio.ImageIO;

public class StandInSite {

    public static final String LISTING_PATH = "/games/instant-tickets/outstanding-prizes";
    private static final String GAME_PATH = "/games/instant-tickets/";

    private final HttpServer server;
    private final Path dataFile;

    /** Binds to 127.0.0.1 on the port (0: any free port); start() opens it. */
    public StandInSite(int port, Path dataFile) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts serving and returns the site's address, e.g. http://127.0.0.1:8080 */
    public String start() {
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/site/games.tsv");
        System.out.println("Stand-in site at " + new StandInSite(port, data).start() + LISTING_PATH);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        StringBuilder listing = new StringBuilder("<html><body><table id=\"tblData\"><tbody>\n");
        // a line: price, number, name, prize amounts, their remaining counts, overall odds, start date
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            String[] game = line.split("\t");
            if (line.startsWith("#") || game.length < 7) {
                continue;
            }
            String number = game[1];
            if (path.equals(GAME_PATH + number)) {
                String image = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/" + number + ".png";
                send(exchange, "text/html", ("<html><body>\n<div class=\"field-name-field-image\"><div class=\"field-items\">"
                        + "<img src=\"" + image + "\"></div></div>\n"
                        + "<div class=\"field-name-field-overall-odds\"><div class=\"field-items\">1:" + game[5] + "</div></div>\n"
                        + "<div class=\"field-name-field-ticket-start-date\"><div class=\"field-items\">" + game[6] + "</div></div>\n"
                        + "</body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals("/images/" + number + ".png")) {
                send(exchange, "image/png", image(number));
                return;
            }
            listing.append("<tr><td>$").append(game[0]).append("</td><td>").append(number).append("</td><td><a href=\"")
                    .append(GAME_PATH).append(number).append("\">").append(escape(game[2])).append("</a></td><td>");
            for (String amount : game[3].split(" ")) {
                listing.append("<p>$").append(grouped(amount)).append("</p>");
            }
            listing.append("</td><td>");
            for (String count : game[4].split(" ")) {
                listing.append("<p>").append(grouped(count)).append("</p>");
            }
            listing.append("</td></tr>\n");
        }
        if (path.equals(LISTING_PATH)) {
            send(exchange, "text/html", listing.append("</tbody></table></body></html>").toString().getBytes(StandardCharsets.UTF_8));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** A small PNG of one colour, picked from the game number so that games tell apart. */
    private static byte[] image(String number) throws IOException {
        BufferedImage picture = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        Graphics2D paint = picture.createGraphics();
        paint.setColor(Color.getHSBColor((number.hashCode() & 0xff) / 255f, 0.6f, 0.85f));
        paint.fillRect(0, 0, 120, 80);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        return png.toByteArray();
    }

    /** "50000" becomes "50,000"; other text is shown as written. */
    private static String grouped(String number) {
        return number.matches("\\d+") ? String.format(Locale.US, "%,d", Long.parseLong(number)) : escape(number);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;");
    }
}
