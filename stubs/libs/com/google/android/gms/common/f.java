// Stand-in for Play services' "repairable" exception.
package com.google.android.gms.common;

public class f extends Exception
{
}
