/*
 * Callback that passes an index and a result string for a view click.
 */
package com.cymelio.passenger.base;

public interface OnClickViewListener
{
    void onClickViewListener(int index,String result);
}
