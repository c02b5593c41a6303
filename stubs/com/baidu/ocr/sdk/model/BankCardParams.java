// Stand-in for the Baidu OCR SDK's bank-card request (com.baidu.ocr.sdk.model.BankCardParams).
package com.baidu.ocr.sdk.model;

import java.io.File;

public class BankCardParams {
    private File imageFile;

    public File getImageFile() { return imageFile; }
    public void setImageFile(File imageFile) { this.imageFile = imageFile; }
}
