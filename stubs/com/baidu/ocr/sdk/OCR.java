// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk.OCR). The OCR service can't be had: the token is
// a local one, and recognition answers onError ("OCR service unavailable"), unless a test's own call
// to answerBankCardWith sets the next card read; an image file that doesn't exist is an error either way.
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;

public class OCR {
    private static OCR instance;
    private BankCardResult nextCard;

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public synchronized void answerBankCardWith(BankCardResult card) {
        nextCard = card;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        listener.onResult(new AccessToken());
    }

    public void recognizeBankCard(BankCardParams params, OnResultListener<BankCardResult> listener) {
        BankCardResult card;
        synchronized (this) {
            card = nextCard;
            nextCard = null;
        }
        if (params.getImageFile() == null || !params.getImageFile().exists()) {
            listener.onError(new OCRError("image file not found"));
        } else if (card == null) {
            listener.onError(new OCRError("OCR service unavailable"));
        } else {
            listener.onResult(card);
        }
    }
}
