/*
 * Groups a row's container and title views so they can be kept together.
 */
package app.config.holder;

import android.view.ViewGroup;
import android.widget.TextView;

public class ItemHolder {

  public ViewGroup container;
  public TextView titleView;

}
