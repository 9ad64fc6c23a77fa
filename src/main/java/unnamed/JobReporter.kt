package unnamed

/** The push manager's configuration: while one is set, tokens are kept and messages shown. */
class JobReporter
