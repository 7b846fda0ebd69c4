/*
 * Contract exposing two read-only string properties, URL and h5URL, for implementers to supply.
 */
package com.syvedex.fc_temporary.http.state

interface T_URL_I {

	val URL: String

	val h5URL: String
}
