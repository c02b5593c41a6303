package com.ch999.user.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * The view model ActivityRechargeablePhoneBinding holds; no screen of the tree sets one, so it
 * carries no data yet.
 */
public class RechargeablePhoneViewModel extends ViewModel {
}
