package com.valmerix.activity;

public final class SwitchRunnable implements Runnable {
    public final int type;
    public final Object target;

    /**
     * target must match type: a CourseScrollListener for 0, or the default branch's class
     * otherwise. A mismatch throws ClassCastException when run.
     */
    public SwitchRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // Type 0 hides the course shadow view; any other type resets the Paytm OTP helper flag.
        switch (this.type) {
            case 0:
                ((CourseScrollListener) this.target).courses.binding.shadowView.setVisibility(8);
                return;
            default:
                ((easypay.appinvoke.actions.t) this.target).d.j0(paytm.assist.easypay.easypay.appinvoke.b.otpHelper, Boolean.FALSE);
                return;
        }
    }
}
