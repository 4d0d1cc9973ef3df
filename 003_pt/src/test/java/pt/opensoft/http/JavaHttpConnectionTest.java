/*
 * Starts a JDK HttpServer on a free loopback port. Its handler replies with UTF-8 bytes and no
 * Content-Type header. The test sends a request through JavaHttpConnection with one parameter and
 * checks the status and the decoded body. Port 0 lets the system pick the port, which is read back
 * through getAddress. The finally block stops the server even when an assertion fails.
 */
package pt.opensoft.http;

import static org.junit.Assert.assertEquals;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;

import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class JavaHttpConnectionTest {

    @Test(timeout = 20000)
    public void anAnswerWithoutContentTypeIsReadAsUtf8() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                byte[] body = "Declaração recebida".getBytes("UTF-8");
                // The length sent is the byte count, not the character count; ç and ã take two
                // bytes each in UTF-8, so the string's length would be two short.
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                // Closing the body stream ends the exchange so the client's read can finish.
                out.close();
            }
        });
        server.start();
        try {
            JavaHttpConnection connection = new JavaHttpConnection(
                    new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/"));
            connection.addParameter("nif", "123456789");

            HttpResponse response = connection.send();

            assertEquals(200, response.getStatus());
            // This only matches if the bytes were decoded as UTF-8; read as ISO-8859-1, each
            // accented letter would turn into two characters.
            assertEquals("Declaração recebida", response.getBody());
        } finally {
            server.stop(0);
        }
    }
}
