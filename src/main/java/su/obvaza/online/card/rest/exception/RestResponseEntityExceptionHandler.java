/*
 * Controller advice that turns IllegalArgumentException and JpaSystemException into JSON error
 * responses. Both handlers delegate to getResponseEntity, which logs and builds an
 * ExceptionJSONInfo body. Other exceptions go to the standard Spring MVC handling inherited from
 * ResponseEntityExceptionHandler.
 */
package su.obvaza.online.card.rest.exception;

import jakarta.annotation.PostConstruct;
import jakarta.persistence.PersistenceException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.orm.jpa.JpaSystemException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.context.request.ServletWebRequest;
import org.springframework.web.context.request.WebRequest;
import org.springframework.web.servlet.mvc.method.annotation.ResponseEntityExceptionHandler;

@ControllerAdvice
public class RestResponseEntityExceptionHandler extends ResponseEntityExceptionHandler {
	private static final Logger log = LoggerFactory.getLogger(RestResponseEntityExceptionHandler.class);

	@PostConstruct
	public void init() {
		log.info("Init {}", getClass().getName());
	}

	/**
	 * The warning is logged only for authenticated requests. The body is built in every case from
	 * the status code, exception message, request URI and simple class name. The casts require a
	 * servlet-based request.
	 */
	private static ResponseEntity<ExceptionJSONInfo> getResponseEntity(Throwable ex, WebRequest request, HttpStatus httpStatus) {
		if (null != request.getUserPrincipal()) {
			log.warn("CSrest exception: user: {}; path:{}, query: {} - {} (class {})",
					request.getUserPrincipal().getName(),
					((ServletWebRequest)request).getRequest().getRequestURI(),
					((ServletWebRequest)request).getRequest().getQueryString(),
					ex.getMessage(),
					ex.getClass().getSimpleName());
			// The full stack trace appears only when trace logging is enabled.
			log.trace("trace", ex);
		}
		ExceptionJSONInfo error = new ExceptionJSONInfo();
		error.setErrorCode(httpStatus.value());
		error.setMessage(ex.getMessage());
		error.setUrl(((ServletWebRequest)request).getRequest().getRequestURI());
		error.setErrorClassName(ex.getClass().getSimpleName());
		return new ResponseEntity<>(error, httpStatus);
	}

	@ExceptionHandler(value = { IllegalArgumentException.class})
	public ResponseEntity<ExceptionJSONInfo> badRequestException(Exception ex, WebRequest request) {
		return getResponseEntity(ex, request, HttpStatus.BAD_REQUEST);
	}

	@ExceptionHandler(value = { JpaSystemException.class})
	public ResponseEntity<ExceptionJSONInfo> jpaSystemException(JpaSystemException ex, WebRequest request) {
		// A wrapped PersistenceException is reported as a 400, using the cause's own message and
		// class name. Any other JpaSystemException becomes a 500 that names the wrapper.
		if (ex.getCause() instanceof PersistenceException)
			return getResponseEntity(ex.getCause(), request, HttpStatus.BAD_REQUEST);
		return getResponseEntity(ex, request, HttpStatus.INTERNAL_SERVER_ERROR);
	}

}
