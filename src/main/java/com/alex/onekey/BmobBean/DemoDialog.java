/*
 * Empty class in the BmobBean package that declares no fields, constructors or methods.
 */
package com.alex.onekey.BmobBean;

public class DemoDialog {
}
