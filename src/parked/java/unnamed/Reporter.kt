/*
 * Marker interfaces: Reporter and its nested ReporterBase both extend ReportingComponent without
 * adding members.
 */
package unnamed

interface Reporter : ReportingComponent {
    
    interface ReporterBase : ReportingComponent {
    }
}
