/*
 * No-argument callback: implementers learn only that it was invoked.
 */
package com.ralderel.latestnew.ClickListner;

public interface WalletClickListner {
    public void selectedWallet();
}
