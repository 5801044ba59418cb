/*
 * Callback that hands an implementer one WalletTypeData object.
 */
package com.ralderel.latestnew.ClickListner;

import com.ralderel.latestnew.Model.walletType.WalletTypeData;

public interface WalletClickWithDrawal {
    public void walletCliclWithDrawal(WalletTypeData walletTypeData);
}
