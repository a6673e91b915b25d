/*
 * Callback the verb list adapter uses to report the position of a tapped row.
 */
package com.talveno.hoipolloilogoi;

import android.view.View;

interface VerbItemClickListener {
    void onItemClick(View view, int position);
}
