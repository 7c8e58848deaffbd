package fenvalio.container.dependency;

/**
 * The DependencyTerm abstract class is the root of the
 * DependencyTerm tree. It consolidates some functionality common to
 * all the classes that can be Dependency terms.
 *
 */
public abstract class DependencyTerm {

	/**
	 * The class declares no methods, so it serves only as a common supertype for the dependency
	 * term classes.
	 */
	private final String DependencyTerm_java_sourceCodeID = "$Id: @(#)63  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/container/dependency/DependencyTerm.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:19 $";

} // end DependencyTerm class
