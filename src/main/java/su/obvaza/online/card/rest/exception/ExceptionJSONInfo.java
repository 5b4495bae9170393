/*
 * Lombok @Data getters turn the fields into the JSON keys errorCode, message, url and
 * errorClassName.
 */
package su.obvaza.online.card.rest.exception;

import lombok.Data;

/**
 * Error body written by RestResponseEntityExceptionHandler.
 */
@Data
public class ExceptionJSONInfo {
	private int errorCode;
	private String message;
	private String url;
	private String errorClassName;
}
