// Stand-in for the payment service behind the membership screen, which is not rebuilt: every
// payment answers unpaid. Only a test's own call may make it answer paid.
package billing;

import android.app.Activity;

public final class PayClient {

    public interface PayCallback {
        void onResult(boolean paid);
    }

    private static boolean answerPaid = false;

    private PayClient() {
    }

    /**
     * For tests only.
     */
    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    public static void pay(Activity activity, String product, PayCallback callback) {
        callback.onResult(answerPaid);
    }
}
