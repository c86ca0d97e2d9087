package app.workout.model

import java.io.Serializable

class NamedEntry : Serializable {

    var name: String = ""
    var sortOrder: Long = 0

    constructor() {}

    /**
     * Only name is set here; sortOrder keeps its default 0.
     */
    constructor(name: String) {
        this.name = name
    }

}
