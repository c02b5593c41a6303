package com.ch999.util;

/**
 * The signed-in user a login view receives.
 */
public class UserData {
}
