package unnamed

/** The backend service every repository calls, under both names they use. kind: the data source's R8 merge index. */
class BillRemoteDataSource(val api: ApiService, kind: Int = 0) {
    val apiService: ApiService get() = api
}

typealias RemoteDataSource = BillRemoteDataSource
