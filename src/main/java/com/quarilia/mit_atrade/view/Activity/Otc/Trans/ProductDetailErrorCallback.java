/*
 * Error callback for the product-detail request that drops the error code and shows the message on
 * the task's owning screen.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

final class ProductDetailErrorCallback implements com.quarilia.mit_atrade.util.ErrorCallback {
  final ProductDetailTask3 detailTask;

  ProductDetailErrorCallback(ProductDetailTask3 task) {
    this.detailTask = task;
  }

  public final void onError(int errorCode, String errorMessage) {
    this.detailTask.specialCp.showError(errorMessage);
  }
}
