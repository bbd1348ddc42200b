<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><title>Edit i18n resource</title></head><body>
<h1>I18n resource <c:out value="${dict.id}"/></h1>
<form method="post" action="/app/config/i18nresource/update/edit.do">
	<input type="hidden" name="oldId" value="<c:out value='${dict.id}'/>">
	<label>Label <input name="label" value="<c:out value='${dict.label}'/>"></label>
	<label>Code <input name="code" value="<c:out value='${dict.code}'/>"></label>
	<label>Language <input name="lang" value="<c:out value='${dict.lang}'/>"></label>
	<label>Scope <input name="scope" value="<c:out value='${dict.scope}'/>"></label>
	<button type="submit">Save</button>
</form>
<p><a href="/app/config/i18nresource">I18n resources</a></p>
</body></html>
