/*
 * Shared format checks that return an empty OK, or a 400 with a message, so callers can use them
 * the same way as the entity validators.
 */
package com.cyteto.database.validators;

import java.util.regex.Pattern;

import org.springframework.http.ResponseEntity;

public class CommonValidator {
	
	/**
	 * These bounds accept exactly the nine-digit positive values: 123456789 passes, while 12345678
	 * is below MIN_PHONE and fails.
	 */
	public static final Integer MIN_PHONE = 100_000_000;
	public static final Integer MAX_PHONE = 999_999_999;
	
	public static ResponseEntity validateEmail(String email) {
		String emailRegex = "^[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,7}$";
		Pattern pat = Pattern.compile(emailRegex);
		// The null test comes first, so a null email is rejected before the matcher is called.
		if (email == null || !pat.matcher(email).matches()) {
			return ResponseEntity.badRequest().body("\"email\" is empty or in bad format");
		}
		return ResponseEntity.ok().build();
	}
	
	public static ResponseEntity validatePhone(Integer phone) {
		if (phone < MIN_PHONE || phone > MAX_PHONE) 
			return ResponseEntity.badRequest().body("\"phone\" must be 9 digits long");
		return ResponseEntity.ok().build();
	}

}
