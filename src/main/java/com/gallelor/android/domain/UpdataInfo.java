package com.gallelor.android.domain;

/**
 * Update information; the meeting only declares a field of this type.
 */
public class UpdataInfo {
}
