/*
 * Starts the Spring Boot application, which scans the com.cyteto package for its controllers and
 * services.
 */
package com.cyteto;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class CytetoApplication {

	public static void main(String[] args) {
		SpringApplication.run(CytetoApplication.class, args);
	}

}
