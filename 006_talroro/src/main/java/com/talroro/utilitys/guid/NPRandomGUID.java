package com.talroro.utilitys.guid;

import java.util.UUID;

/**
 * A new random GUID; toString gives it in the usual 8-4-4-4-12 upper-case form.
 */
public class NPRandomGUID {

	private final UUID value = UUID.randomUUID();

	@Override
	public String toString() {
		return value.toString().toUpperCase();
	}
}
