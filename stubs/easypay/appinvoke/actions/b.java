package easypay.appinvoke.actions;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Paytm's EasyPay field-finder action (Paytm's SDK is not served here): the
 * JavaScript snippets it knows by name (a), and d, which would run one of them on the bank page.
 */
public class b {
    public final Map<String, String> a = new HashMap<>();
    /** The stand-in has no page to run a snippet in. */
    public void d(String name, String script) {
    }
}
