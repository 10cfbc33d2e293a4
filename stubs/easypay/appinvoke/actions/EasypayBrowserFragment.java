package easypay.appinvoke.actions;

import android.os.CountDownTimer;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for Paytm's EasyPay assist panel (Paytm's SDK is not served here): the state the app's
 * minimise action touches: the minimised flag (T1), the assist timer (H2), the expanded and
 * minimised views (F2, G2) and the analytics (h2).
 */
public class EasypayBrowserFragment extends Fragment {
    public boolean T1;
    public CountDownTimer H2;
    public View F2;
    public View G2;
    public GAEventManager h2;
}
