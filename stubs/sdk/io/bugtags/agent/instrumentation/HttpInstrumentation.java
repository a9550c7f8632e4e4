/*
 * Stand-in for the Bugtags SDK's HTTP instrumentation (not served by a registry): it hands the
 * connection back as it is, unmeasured.
 */
package io.bugtags.agent.instrumentation;

import java.net.URLConnection;

public class HttpInstrumentation {
    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
