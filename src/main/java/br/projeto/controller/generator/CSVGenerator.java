/*
 * Writes a list of objects to a CSV file through reflection: generateFile checks that the class or
 * a superclass carries CSVRootElement, writes one header line, then one line per object. Each line
 * is built by generateLine in two passes, first over the fields of the class hierarchy that have a
 * matching public getter, then over getters marked CSVElement, so header and value lines keep the
 * same column order. All output goes through one FileWriter, which close releases.
 */
package br.projeto.controller.generator;

import br.projeto.controller.annotatios.CSVElement;
import br.projeto.controller.annotatios.CSVRootElement;
import br.projeto.controller.annotatios.CSVTransient;

import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CSVGenerator implements Closeable {

	private FileWriter writer;

	/**
	 * Both path and File constructors open the file in append mode, so each run adds a new header
	 * after any existing content.
	 */
	public CSVGenerator(String filePath) throws IOException {
		this(new FileWriter(new File(filePath), true));
	}

	public CSVGenerator(File file) throws IOException {
		this(new FileWriter(file, true));
	}

	public CSVGenerator(FileWriter writer) {
		setWriter(writer);
	}

	public FileWriter getWriter() {
		return writer;
	}

	private void setWriter(FileWriter writer) {
		this.writer = writer;
	}

	/**
	 * Returns true only if every line was written and the flush succeeded; one failed line makes
	 * the result false but later lines are still attempted.
	 */
	public boolean generateFile(List<?> list, Class<?> classe) {
		if (!classOrSuperClassesContainsAnnotation(CSVRootElement.class, classe))
			throw new IllegalArgumentException("Classe ou superClasse deve conter a annotation CSVRootElement");

		boolean escrito = generateLine(classe, true, null);
		for (Object obj : list) {
			escrito &= generateLine(classe, false, obj);
		}

		try {
			getWriter().flush();
			return escrito;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Walks up the superclass chain and stops with false at a class whose simple name is Object.
	 */
	private boolean classOrSuperClassesContainsAnnotation(Class<? extends Annotation> annotation, Class<?> classe) {
		if (classe.getSimpleName().equals(Object.class.getSimpleName()))
			return false;
		if (classe.isAnnotationPresent(annotation))
			return true;
		Class<?> superClass = classe.getSuperclass();
		return classOrSuperClassesContainsAnnotation(annotation, superClass);
	}

	private List<Method> findAllGetMethods(Class<?> classe) {
		List<Method> methods = new ArrayList<Method>();
		for (Method method : classe.getMethods()) {
			// Uses getMethods, so inherited public getters are included, in no guaranteed order.
			if (method.getName().startsWith("get") && !method.getName().equals("getClass")) {
				methods.add(method);
			}
		}
		return methods;
	}

	/**
	 * With header true, obj is unused (null); otherwise each getter is invoked on obj, and a null
	 * value is written as the text null.
	 */
	private boolean generateLine(Class<?> classe, boolean header, Object obj) {
		List<Method> methods = findAllGetMethods(classe);
		List<Field> fields = getAllFields(classe);
		StringBuffer buf = new StringBuffer("");
		for (Field field : fields) {
			// Derives the getter from the field name, e.g. field nome gives getNome; a field with
			// no such public getter is skipped in every line alike.
			String getMethod = "get" + Character.toUpperCase(field.getName().charAt(0)) + field.getName().substring(1);
			try {
				Method method = classe.getMethod(getMethod);
				// Getters marked CSVElement are left to the second pass, so they are not written
				// twice.
				if (method.isAnnotationPresent(CSVTransient.class) || method.isAnnotationPresent(CSVElement.class)) {
					continue;
				}
				if (header) {

					if (method.isAnnotationPresent(CSVElement.class)
							&& !method.getAnnotation(CSVElement.class).name().isEmpty()) {
						buf.append(method.getAnnotation(CSVElement.class).name() + ",");
						continue;
					} else {
						buf.append(field.getName() + ",");
						continue;
					}
				}
				try {
					Object value = method.invoke(obj);
					buf.append(value + ",");
				} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
					e.printStackTrace();
					// A failed invocation still appends a separator, keeping later columns aligned
					// with the header.
					buf.append(",");
				}
			} catch (NoSuchMethodException | SecurityException e) {
				e.printStackTrace();
			}

		}

		for (Method m : methods) {
			String name = null;
			if (m.isAnnotationPresent(CSVElement.class) && m.getName().startsWith("get")) {
				CSVElement element = m.getAnnotation(CSVElement.class);
				if (element.name().isEmpty()) {
					// Default column name drops get and lowercases, e.g. getNomeAtributo gives
					// nomeatributo.
					name = m.getName().toLowerCase().substring(3);
				} else
					name = element.name();
				if (header) {
					buf.append(name + ",");
					continue;
				}
				try {
					Object value = m.invoke(obj);
					buf.append(value + ",");
				} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
					e.printStackTrace();
					buf.append(",");
				}
			}
		}

		// Each line ends with a trailing comma before the newline.
		buf.append("\n");

		try {
			getWriter().write(buf.toString());
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Recurses to the top first, so superclass fields come before subclass fields; private and
	 * static fields are included.
	 */
	private List<Field> getAllFields(Class<?> classe) {
		if (classe == null) {
			return new ArrayList<Field>();
		}
		List<Field> lista = getAllFields(classe.getSuperclass());
		lista.addAll(Arrays.asList(classe.getDeclaredFields()));
		return lista;
	}

	@Override
	public void close() throws IOException {
		if (getWriter() == null)
			return;
		getWriter().close();
	}

}
