// Stand-in for the codbking date picker's com.codbking.widget.OnChangeLisener: told the picked date
// each time a wheel moves.
package com.codbking.widget;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date date);
}
