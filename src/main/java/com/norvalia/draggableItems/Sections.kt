/*
 * Holds the section ids used with saved item order; SupportFragment passes SECTION_SUPPORT to both
 * OrderStorage.applySavedOrder and AdapterHomeTopIcon, and each value is spelled the same as its
 * constant's name.
 */
package com.norvalia.draggableItems

object Sections {
    // Each section must have a stable id to store order
    const val SECTION_RECHARGE = "SECTION_RECHARGE"
    const val SECTION_UTILITY = "SECTION_UTILITY"
    const val SECTION_SOLAR = "SECTION_SOLAR"
    const val SECTION_FUND = "SECTION_FUND"
    const val SECTION_REPORT = "SECTION_REPORT"
    const val SECTION_LOGISTIC = "SECTION_LOGISTIC"
    const val SECTION_BBPS = "SECTION_BBPS"
    const val SECTION_BANKING = "SECTION_BANKING"
    const val SECTION_TRAVEL = "SECTION_TRAVEL"
    const val SECTION_SUPPORT = "SECTION_SUPPORT"
}
