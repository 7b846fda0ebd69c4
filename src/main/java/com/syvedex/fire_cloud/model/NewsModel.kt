/*
 * Declares a model with no members of its own, so anything it offers comes from T_Model.
 */
package com.syvedex.fire_cloud.model

import com.syvedex.fc_temporary.common.T_Model

class NewsModel : T_Model() {
}
