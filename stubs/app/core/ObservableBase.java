package app.core;

/** Stands in for the data-binding BaseObservable that BaseModel extends; compile-only. */
public class ObservableBase {
}
