/*
 * Declares an empty subclass of H_Model that adds no members.
 */
package com.syvedex.fc_house.model.my

import com.syvedex.fc_house.common.H_Model

class H_PushSetModel : H_Model()
