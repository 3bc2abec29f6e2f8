/*
 * Lets each serializable entity produce a DataTransferObject of itself through getDTO.
 */
package com.lanlemex.mph.entities;

import java.io.Serializable;

import mph.beans.dto.DataTransferObject;

public interface TransferrableEntity extends Serializable {

	public DataTransferObject getDTO();

}
