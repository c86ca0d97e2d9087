package app.workout.model

import java.io.Serializable

class NamedEntry : Serializable {

    var name: String = ""
    var id: Long = 0

    constructor() {}

    /**
     * Only name is set here; id keeps its default 0.
     */
    constructor(name: String) {
        this.name = name
    }

}
