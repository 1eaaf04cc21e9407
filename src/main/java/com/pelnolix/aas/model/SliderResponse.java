/*
 * Declares no fields or methods, so it carries no data.
 */
package com.pelnolix.aas.model;

public class SliderResponse {
}
