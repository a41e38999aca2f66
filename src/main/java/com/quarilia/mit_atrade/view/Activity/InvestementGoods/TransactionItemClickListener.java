/*
 * Handles a tap on a holdings row in the transaction screen. It looks for products in
 * productAdapter with the same stock code; for each match it highlights the tapped view, records
 * it as selectedView, sets keepSelection and moves productSpinner to that product.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.view.View;
import android.widget.AdapterView;

import com.quarilia.mit_atrade.view.Entity.PositionRecord;

final class TransactionItemClickListener
  implements AdapterView.OnItemClickListener
{
  final IGoodsActiyTransaction transaction;

  TransactionItemClickListener(IGoodsActiyTransaction activity)
  {
    this.transaction = activity;
  }

  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    PositionRecord holdPosition = (PositionRecord)this.transaction.bottomAdapter.getItem(position);

    // The scan does not stop at the first match, so if several products share the code, the
    // spinner ends on the last one.
    for (int index = 0; index < this.transaction.productAdapter.getCount(); index++)
    {
      PositionRecord product = (PositionRecord)this.transaction.productAdapter.getItem(index);

      if(product.getStockCode().equals(holdPosition.getStockCode()))
      {
        IGoodsActiyTransaction.highlightView(this.transaction.selectedView, view);
        this.transaction.selectedView = view;
        this.transaction.keepSelection = true;
        // setSelection is called only when the spinner is not already at the matching index.
        if (this.transaction.productSpinner.getSelectedItemPosition() != index){
          this.transaction.productSpinner.setSelection(index, true);
        }
      }
    }
  }
}
