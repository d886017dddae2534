/*
 * Declares Keep, a package-private annotation type with no elements.
 */
package com.qihoo.SdkProtected.tianmusdk;

@interface Keep {
}
