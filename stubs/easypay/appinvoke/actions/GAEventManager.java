package easypay.appinvoke.actions;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Paytm's EasyPay assist analytics (Paytm's SDK is not served here): the flags it collects (a). */
public class GAEventManager {
    public final Map<String, Object> a = new HashMap<>();
}
