// Stand-in for the Maiyou channel SDK, which is not to be had here.
package com.maiyou.maiysdk.interfaces;

public class PaymentErrorMsg {
}
