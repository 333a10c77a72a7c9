/*
 * Base class for the REST controllers in this package. Its exception handlers apply to every
 * subclass and answer each of three request-binding failures with a 400 and a short text body.
 */
package com.cyteto.controller;

import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.web.bind.MissingPathVariableException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.method.annotation.MethodArgumentTypeMismatchException;

public class Controller {

    /**
     * Raised when a path variable cannot be converted to its declared type, for example "abc" for
     * an Integer id.
     */
    @ExceptionHandler(MethodArgumentTypeMismatchException.class)
    public ResponseEntity handleTypeMismatchException() {
        return ResponseEntity.badRequest().body("Bad path variable type");
    }

    @ExceptionHandler(MissingPathVariableException.class)
    public ResponseEntity handleMissingPathVariableException() {
        return ResponseEntity.badRequest().body("Missing path variable");
    }

    /**
     * Raised when the request body is missing or is not JSON that fits the target entity.
     */
    @ExceptionHandler(HttpMessageNotReadableException.class)
    public ResponseEntity handleHttpMessageNotReadableException() {
        return ResponseEntity.badRequest().body("Bad format of data");
    }
}
