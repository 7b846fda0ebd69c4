/*
 * Declares an empty class with no members or behavior.
 */
package com.syvedex.fc_house.view.web

class H_JsNativeActivity
