/*
 * Names the date and time format kinds. Nothing in the code here links a constant to a particular
 * formatter or pattern.
 */
package com.solvito.android.dateFormatter;

public enum DateFormatType
{
    DateFormatTypeNDMY,
    DateFormatTypeNDM,
    DateFormatTypeND,
    DateFormatTypeDMY,
    DateFormatTypeDM,
    DateFormatTypeMY,
    DateFormatTypeMMY,
    DateFormatTypeEEEddMMMyyyy,
    DateFormatTypeEEEddMMMyyyyHHmm,
    DateFormatTypeddMMMyyyy,
    TwelveHourTimeFormat,
    TwentyFourHourTimeFormat,
    DateFormatTypeY
}
