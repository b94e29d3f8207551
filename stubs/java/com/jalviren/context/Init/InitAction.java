// Stand-in for the maker's framework library: one step that InitStrategy runs.
package com.jalviren.context.Init;

import android.content.Context;

public interface InitAction {

	void init(Context context);
}
