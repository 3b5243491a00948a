// Stand-in for BRV's com.drake.brv.annotaion.DividerOrientation (liangjingkanji/BRV, not served
// here; the package name is spelled so in the library): which way the dividers run.
package com.drake.brv.annotaion

enum class DividerOrientation {
    /** Lines between columns. */
    VERTICAL,

    /** Lines between rows. */
    HORIZONTAL,

    /** Lines between rows and between columns. */
    GRID
}
