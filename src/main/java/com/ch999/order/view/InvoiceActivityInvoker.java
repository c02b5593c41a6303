/*
 * Stores an InvoiceActivity and ten arguments when constructed, and each invoke replays them as
 * one call to InvoiceActivity.submitInvoice and returns that result. Because every field is final,
 * repeated invoke calls pass identical arguments.
 */
package com.ch999.order.view;

public final class InvoiceActivityInvoker implements functions.Supplier {
  public final InvoiceActivity activity;

  public final String textOne;

  public final String textTwo;

  public final String textThree;

  public final String textFour;

  public final int intOne;

  public final String textFive;

  public final String textSix;

  public final String textSeven;

  public final int intTwo;

  public final int intThree;

  /**
   * Each argument goes into the field of the same position, and invoke passes them to
   * submitInvoice in that order, so the argument order must match that method's parameters.
   */
  public InvoiceActivityInvoker(InvoiceActivity invoiceActivity,
      String string, String string1, String string2,
      String string3, int integer, String string4,
      String string5, String string6, int integer1,
      int integer2) {
    this.activity = invoiceActivity;
    this.textOne = string;
    this.textTwo = string1;
    this.textThree = string2;
    this.textFour = string3;
    this.intOne = integer;
    this.textFive = string4;
    this.textSix = string5;
    this.textSeven = string6;
    this.intTwo = integer1;
    this.intThree = integer2;
  }

  @Override()
  public final java.lang.Object invoke() {
    return InvoiceActivity.submitInvoice(this.activity,this.textOne,this.textTwo,this.textThree,this.textFour,this.intOne,this.textFive,this.textSix,this.textSeven,this.intTwo,this.intThree);
  }
}
