package com.pellenor.tihar.model;

/**
 * Base class for model classes
 */
public class BaseModel {
}
